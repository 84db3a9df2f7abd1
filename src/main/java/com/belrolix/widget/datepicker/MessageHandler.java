/*
 * Maps the timer tasks' message codes to LoopView actions on the handler's thread: 1000 redraws,
 * 2000 snaps to an item and 3000 fires item selection.
 */
package com.belrolix.widget.datepicker;

import android.os.Handler;
import android.os.Message;

/**
 * Handler
 */
final class MessageHandler extends Handler {
	
	final LoopView loopView;
	
	MessageHandler(LoopView loopView)
	{
		this.loopView = loopView;
	}

	public final void handleMessage(Message msg)
	{
		if(msg.what == 1000){
			loopView.invalidate();
		}
		if(msg.what == 2000){
			LoopView.snapToItem(loopView); //滚动已经停止,选中项
		} else
			if(msg.what == 3000){
				loopView.onItemSelected();
			}
		super.handleMessage(msg);
	}

}
