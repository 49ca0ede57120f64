/*
 * Adds tab awareness to TFragment: an injected State object answers whether this fragment is the
 * current tab, and the empty hook methods give subclasses points to react to selection, leaving,
 * scrolling and repeated taps.
 */
package com.mu.lunch.netease.nim.uikit.common.fragment;

/**
 * 对TFragment进行Tab扩展，增加Tab状态监听接口
 */
public abstract class TabFragment extends TFragment {
    private State state;

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Delegates to the injected State; setState must run first, or state is null and this throws
     * NullPointerException.
     */
    protected final boolean isCurrent() {
        return state.isCurrent(this);
    }

    /**
     * 当前选中状态回调
     */
    public void onCurrent() {

    }

    /**
     * 当前非选中状态（其他Tab被选中）回调
     */
    public void onLeave() {

    }

    /**
     * 当前Tab已被选中，并且列表滚动
     */
    public void onCurrentScrolled() {

    }

    /**
     * 当前Tab已被选中，回调被再次点击的Tab
     */
    public void onCurrentTabClicked() {

    }

    /**
     * 当前Tab已被选中，Tab获得再次点击事件
     */
    public void onCurrentTabDoubleTap() {

    }

    public interface State {
        boolean isCurrent(TabFragment me);
    }
}
