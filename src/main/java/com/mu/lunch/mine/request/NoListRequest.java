/*
 * Adds no fields or methods; all its state comes from PageRequest.
 */
package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.PageRequest;

public class NoListRequest extends PageRequest {
}
