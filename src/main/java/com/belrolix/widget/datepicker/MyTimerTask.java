/*
 * Scrolls a LoopView at a fixed pace to a target index. The first run works out the pixel distance
 * from the selected item and the direction. Each run shifts totalScrollY by 10 pixels and posts a
 * redraw. When less than one pixel remains, it cancels the timer and posts the snap message.
 */
package com.belrolix.widget.datepicker;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 平滑滚到某一项, 不能惯性. (努力滚到某一个数字)
 */
final class MyTimerTask extends TimerTask {
	
	final Timer timer;
	final LoopView loopView;
	final int targetIndex;
	float distance;			// 达到目标项移动的距离
	float velocity;			// 平均速度
	
	MyTimerTask(LoopView loopView, int targetIndex, Timer timer)
	{
		this.loopView = loopView;
		this.targetIndex = targetIndex;
		this.timer = timer;
		distance = Integer.MAX_VALUE;
		velocity = 0.0F;
	}

	public final void run()
	{
		if(distance == Integer.MAX_VALUE)
		{
			//预先计算出要移动的距离, loopView.lineSpacingMultiplier * loopView.textHeight 求出每一个项需要移动的距离
			distance = (targetIndex - LoopView.getSelectItem(loopView)) * loopView.lineSpacingMultiplier * loopView.textHeight;
			if(targetIndex > LoopView.getSelectItem(loopView)) {
				velocity = -1000F;
			} else {
				velocity = 1000F;
			}
		}
		if(Math.abs(distance) < 1.0F) {
			timer.cancel();
			loopView.handler.sendEmptyMessage(2000);
		} else {
			int deltaDistance = (int)((velocity * 10F) / 1000F);
			
			// Shortens the last step to the remainder, so a distance of 25 goes to 15, then 5,
			// then 0.
			if (Math.abs(distance) < Math.abs(deltaDistance)) {
				deltaDistance = (int)-distance;
			}
			loopView.totalScrollY = loopView.totalScrollY - deltaDistance;
			distance += deltaDistance;
			loopView.handler.sendEmptyMessage(1000);
		}
	}

}
