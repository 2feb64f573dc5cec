/*
 * Keeps a stack of views for each tab index and shows only the top view of the chosen tab in the
 * container, swapping it in on each switch. addTab must run for an index before getTabViewCount or
 * switchToTab uses it.
 */
package com.fgw.kefu.widget;

import android.content.Context;
import android.util.SparseArray;
import android.widget.FrameLayout;

import java.util.Stack;

/**
 * 每个标签页一个视图栈，容器中只显示当前标签页栈顶的视图
 */
public class ViewStrategy {
	private final FrameLayout container;
	private final SparseArray<Stack<AbstractView>> tabs = new SparseArray<Stack<AbstractView>>();

	public ViewStrategy(Context context, FrameLayout container) {
		this.container = container;
	}

	public void addTab(int index) {
		tabs.put(index, new Stack<AbstractView>());
	}

	public int getTabViewCount(int index) {
		return tabs.get(index).size();
	}

	public void switchToTab(int index, AbstractView view, boolean anim) {
		Stack<AbstractView> stack = tabs.get(index);
		if (view != null) {
			// With a null view the current top view is shown again; the stack must then be
			// non-empty, or peek throws EmptyStackException.
			stack.push(view);
		}
		container.removeAllViews();
		container.addView(stack.peek().view);
	}
}
