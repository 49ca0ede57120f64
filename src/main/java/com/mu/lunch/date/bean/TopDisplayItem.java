/*
 * Empty DisplayItem carrying no data; only its class sets it apart.
 */
package com.mu.lunch.date.bean;

import com.wind.baselib.utils.adapter.DisplayItem;

public class TopDisplayItem implements DisplayItem {

}
