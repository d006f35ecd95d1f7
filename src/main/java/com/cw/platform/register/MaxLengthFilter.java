/*
 * Wraps the platform length filter so an input field rejects any text beyond max characters.
 */
package com.cw.platform.register;

import android.text.InputFilter;

/**
 * 限制输入的最大长度
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

	public MaxLengthFilter(int max) {
		super(max);
	}
}
