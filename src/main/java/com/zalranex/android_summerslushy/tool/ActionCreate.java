package com.zalranex.android_summerslushy.tool;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;

/** The game's recurring actions. */
public class ActionCreate {
	/** Slides the "tap to drink" hint from (-400, 450) to the middle of the top edge. */
	public static Action EatAction() {
		return MoveTo.make(1f, -400, 450, 400, 450);
	}

	/** Pulses a button between full size and 1.1 times, forever. */
	public static Action createScale() {
		return RepeatForever.make(Sequence.make(ScaleTo.make(0.6f, 1f, 1.1f), ScaleTo.make(0.6f, 1.1f, 1f)));
	}
}
