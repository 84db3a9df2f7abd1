/*
 * Binds FeedbackActivity's eight view fields to views looked up in the given source, and sends
 * clicks on four of them to the activity's single onViewClicked method. unbind clears the same
 * fields again. bind must run before the activity reads any field. findRequiredView fails for any
 * id the layout lacks, and castView checks the view against the field's type.
 */
package com.belrolix.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrolix.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * One local view is reused for each lookup so a listener can be attached right after its field
	 * is set. The description strings are only used in the error raised when a view is missing or
	 * has the wrong type.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_feedback_commit, "field 'tv_feedback_commit' and method 'onViewClicked'");
		target.tv_feedback_commit = finder.castView(view, R.id.tv_feedback_commit, "field 'tv_feedback_commit'");
		// The clicked view is passed through unchanged, so onViewClicked can tell the four buttons
		// apart by id. The debouncing listener ignores a click that comes before the previous one
		// has reset it, so quick double taps arrive once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_feedback_other_pic, "field 'iv_feedback_other_pic' and method 'onViewClicked'");
		target.iv_feedback_other_pic = finder.castView(view, R.id.iv_feedback_other_pic, "field 'iv_feedback_other_pic'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Views that only show data get a field but no listener.
		view = finder.findRequiredView(source, R.id.tv_feedback_other_num, "field 'tv_feedback_other_num'");
		target.tv_feedback_other_num = finder.castView(view, R.id.tv_feedback_other_num, "field 'tv_feedback_other_num'");
		view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
		target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_feedback_phone_num, "field 'tv_feedback_phone_num'");
		target.tv_feedback_phone_num = finder.castView(view, R.id.tv_feedback_phone_num, "field 'tv_feedback_phone_num'");
		view = finder.findRequiredView(source, R.id.tv_feedback_server, "field 'tv_feedback_server' and method 'onViewClicked'");
		target.tv_feedback_server = finder.castView(view, R.id.tv_feedback_server, "field 'tv_feedback_server'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.et_feedback_other, "field 'et_feedback_other'");
		target.et_feedback_other = finder.castView(view, R.id.et_feedback_other, "field 'et_feedback_other'");
		view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'");
		target.tv_title_text = finder.castView(view, R.id.tv_title_text, "field 'tv_title_text'");
	}

	/**
	 * Sets every field assigned in bind to null, so the activity stops holding the views until
	 * bind runs again.
	 */
	@Override public void unbind(T target) {
		target.tv_feedback_commit = null;
		target.iv_feedback_other_pic = null;
		target.tv_feedback_other_num = null;
		target.iv_title_back = null;
		target.tv_feedback_phone_num = null;
		target.tv_feedback_server = null;
		target.et_feedback_other = null;
		target.tv_title_text = null;
	}
}
