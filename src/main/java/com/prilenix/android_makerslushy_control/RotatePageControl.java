/*
 * Engine PageControl subclass that adds no members of its own.
 */
package com.prilenix.android_makerslushy_control;

import com.wiyun.engine.nodes.PageControl;

public class RotatePageControl extends PageControl {
	
}
