/*
 * Stand-in for the wheel picker fork's IWheelVo (the fork is not served by any registry): one
 * option of a picker, as WheelPickerFactory reports it.
 */
package com.aigestudio.wheelpicker.widget;

public interface IWheelVo {

    String getLabel();
}
