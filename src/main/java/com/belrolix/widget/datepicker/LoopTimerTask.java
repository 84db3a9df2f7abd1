/*
 * Runs one tick of a fling on a LoopView. On the first run it takes the fling velocity, capped at
 * ±2000. Each run then moves totalScrollY by a step sized from the velocity, eases the speed by 20
 * toward zero and posts a redraw message. Once the speed is within 20 it cancels its timer and
 * posts message 2000 so the handler snaps to an item.
 */
package com.belrolix.widget.datepicker;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 惯性滚动
 */
final class LoopTimerTask extends TimerTask { 

	/**
	 * Integer.MAX_VALUE marks that the capped start velocity has not been taken yet.
	 */
	float currentVelocity = Integer.MAX_VALUE;
	final Timer timer;
	final float velocityY;
	final LoopView loopView;
	
	LoopTimerTask(LoopView loopView, float velocity, Timer timer)
	{
		this.loopView = loopView;
		velocityY = velocity;
		this.timer = timer;
	}

	public final void run()
	{
		if(currentVelocity == Integer.MAX_VALUE)
		{
			if(Math.abs(velocityY) > 2000F)
			{
				if(velocityY > 0.0F){
					currentVelocity = 2000F;
				}
				else
				{
					currentVelocity = -2000F;
				}
			} else
			{
				currentVelocity = velocityY;
			}
		}
		if(Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F)
		{
			timer.cancel();
			loopView.handler.sendEmptyMessage(2000);
		} else
		{
			// The step is the velocity times 10/1000, so 2000 gives 20 and 1990 gives 19 after
			// truncation.
			int delta = (int)((currentVelocity * 10F) / 1000F);
			loopView.totalScrollY = loopView.totalScrollY - delta;
			if(!loopView.isLoop)
			{
				// When the view does not loop, reaching either end pins the scroll to that edge
				// and sets the speed to ±40. The decrement below brings that to ±20, so the next
				// tick stops.
				if(loopView.totalScrollY <= (int)((float)(-loopView.positon) * (loopView.lineSpacingMultiplier * loopView.textHeight)))
				{
					currentVelocity = 40F;
					loopView.totalScrollY = (int)((float)(-loopView.positon) * (loopView.lineSpacingMultiplier * loopView.textHeight));
				} else
				if(loopView.totalScrollY >= (int)((float)(loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.textHeight)))
				{
					loopView.totalScrollY = (int)((float)(loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.textHeight));
					currentVelocity = -40F;
				}
			}
			if(currentVelocity < 0.0F)
			{
				currentVelocity = currentVelocity + 20F;
			} else
			{
				currentVelocity = currentVelocity - 20F;
			}
			loopView.handler.sendEmptyMessage(1000);
		}
	}

}
