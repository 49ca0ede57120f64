/*
 * Shows a single-value wheel picker, with an optional second wheel showing a fixed list, and posts
 * the first wheel's choice as a WheelViewEvent on the default EventBus when confirmed.
 * onViewCreated reads the item lists, the initial index and the tags from the arguments. onResume
 * then loads the first wheel, sets the second wheel's visibility and installs the selection
 * listener. The scrolling flag set by that listener blocks confirmation while the wheel moves.
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.core.AbstractWheelPickerSec;
import com.aigestudio.wheelpicker.view.WheelCrossSecPicker;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseFullScreenTransprentDialogFragment;
import com.mu.lunch.base.event.WheelViewEvent;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.greenrobot.eventbus.EventBus;

public class WheelViewDialog extends BaseFullScreenTransprentDialogFragment {

  private static final String TAG = "WheelViewDialog";

  public static final String ARGS_TYPE = "args_type";
  public static final String ARGS_DATA1 = "args_data1";
  public static final String ARGS_DATA2 = "args_data2";
  public static final String ARGS_SELECTED_INDEX = "args_selected_index";
  public static final String ARGS_GROUP = "args_group";
	public static final String ARGS_NEED_UNLIMIT = "args_need_unlimit";

  public static final String ARGS_UNIT = "args_unit";

  public static final int GROUP_PERSONAL_INFO = 0;
  public static final int GROUP_SPOUCE_CRITERIA = 1;
  public static final int GROUP_FILTER = 2;
  public static final int GROUP_COMPETION_PERSONAL_INFO = 3;
  public static final int GROUP_BASE_PROFILE = 4;
	public static final int GROUP_UN_INTEREST = 5;
	public static final int NO_NEED_UNLIMIT = 0;
  public static final int NEED_UNLIMIT = 1;

  @BindView(R.id.wheelView1)
  WheelCrossSecPicker wheelView1;
  @BindView(R.id.wheelView2) WheelCrossSecPicker wheelView2;

  @BindView(R.id.tv_confirm)
  TextView tv_confirm;
  @BindView(R.id.tv_cancel)TextView tv_cancel;

  int currentPosition1;

  int currentPosition2;

  WheelViewDataAdapter wheelViewDataAdapter1;

  WheelViewDataAdapter wheelViewDataAdapter2;

  /**
   * True while wheel 1 reports any non-zero scroll state. It gates both confirm and the refresh of
   * wheel 2.
   */
  private boolean scrolling = false;

  private String unit = "";

  private int type;
  private int group;
  ArrayList<String> wheelView1Datas;
  ArrayList<String> wheelView2Datas;
  private String wheel1Value;
  private String wheel2Value;
  protected int needNnLimit;

  /**
   * Index of the initially selected item in ARGS_DATA1. onResume reapplies it each time.
   */
  private int selectedIndex = 0;

  @Nullable
  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_wheel_view, container, false);
  }

  @OnClick({ R.id.tv_cancel, R.id.tv_confirm }) public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.tv_cancel:
        dismiss();
        break;
      case R.id.tv_confirm:
        if (!scrolling) {
          // The second value is always reset to "", so the posted event carries only the first
          // wheel's pick.
          wheel2Value = "";
          WheelViewEvent wheelViewEvent = new WheelViewEvent(group, type, wheel1Value, wheel2Value);
          EventBus.getDefault().post(wheelViewEvent);
          dismiss();
        }
        break;
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // These reads are not wrapped, so the dialog must be created with arguments. ARGS_DATA1 must
    // hold a non-null list, or onResume fails on it.
    type = getArguments().getInt(ARGS_TYPE);
    wheelView1Datas = (ArrayList<String>) getArguments().getSerializable(ARGS_DATA1);
    unit = getArguments().getString(ARGS_UNIT);
    group = getArguments().getInt(ARGS_GROUP);
		needNnLimit = getArguments().getInt(ARGS_NEED_UNLIMIT);
    selectedIndex = getArguments().getInt(ARGS_SELECTED_INDEX);
    wheelView2Datas = (ArrayList<String>) getArguments().getSerializable(ARGS_DATA2);
    // Only wheel 1 gets the custom spacing and nine visible rows; wheel 2 keeps the picker's own
    // settings.
    int itemLarge = (int) getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);
    wheelView1.setItemSpace(itemLarge);
    wheelView1.setItemCount(9);
  }

  /**
   * Runs on every resume, so the data, the selected index and the listener are reapplied each
   * time. A selection made before the dialog was paused returns to selectedIndex.
   */
  @Override public void onResume() {
    super.onResume();
    wheelView1.setData(wheelView1Datas);
    wheelView1.setItemIndex(selectedIndex);
    // selectedIndex must be a valid index into wheelView1Datas. For example, with three items it
    // must be 0 to 2, or get throws.
    wheel1Value = wheelView1Datas.get(selectedIndex);
    // Wheel 2 appears only when ARGS_DATA2 was supplied. Otherwise it is GONE, giving wheel 1 the
    // full width.
    if (wheelView2Datas != null) {
      wheelView2.setVisibility(View.VISIBLE);
      updateWheelView2(wheelView2, wheelView2Datas, selectedIndex);
    } else {
      wheelView2.setVisibility(View.GONE);
    }

    wheelView1.setOnWheelChangeListener(new AbstractWheelPickerSec.SimpleWheelChangeListener() {
      @Override public void onWheelScrollStateChanged(int state) {
        if (state != 0) {
          scrolling = true;
        } else {
          scrolling = false;
        }
      }

      @Override
      public void onWheelSelected(int itemIndex, String itemData) {
        wheel1Value = itemData;
        // Wheel 2 is refreshed only when the selection arrives while the wheel is idle.
        if (!scrolling && wheelView2Datas != null) {
          updateWheelView2(wheelView2, wheelView2Datas, itemIndex);
        }
      }
    });
  }

  /**
   * Builds a new adapter into wheelViewDataAdapter2 and gives the wheel the whole data2 list,
   * whatever position is passed.
   */
  private void updateWheelView2(WheelCrossSecPicker wheelView2, ArrayList<String> data2, int position) {
    wheelViewDataAdapter2 = new WheelViewDataAdapter(getActivity(), data2);
    wheelView2.setData(data2);
  }

  /**
   * Text adapter over a string list that writes the dialog's unit into each row's tv_unit.
   */
  private class WheelViewDataAdapter extends AbstractWheelTextAdapter {

    private ArrayList<String> wheelViewDatas;

    protected WheelViewDataAdapter(Context context, ArrayList<String> wheelViewDatas) {
      super(context, R.layout.dialog_item_wheelview, NO_RESOURCE);
      this.wheelViewDatas = wheelViewDatas;
      setItemTextResource(R.id.tv_value);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
      View view = super.getItem(index, convertView, parent);
      TextView tv_unit = view.findViewById(R.id.tv_unit);
      // The unit is written on every row, with no visibility change for an empty or absent unit.
      tv_unit.setText(unit);
      return view;
    }

    @Override
    protected CharSequence getItemText(int index) {
      return wheelViewDatas.get(index);
    }

    @Override
    public int getItemsCount() {
      return wheelViewDatas.size();
    }
  }
}
