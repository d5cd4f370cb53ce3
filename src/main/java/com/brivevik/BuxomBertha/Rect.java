/*
 * Tests whether a float point lies strictly inside an integer rectangle.
 */
package com.brivevik.BuxomBertha;

public class Rect {

	public static boolean isPointInRect(float pointX, float pointY, int rectX, int rectY, int rectW, int rectH) {
		// Comparisons are strict, so edge points fail: with rectX 0 and rectW 10, pointX 10
		// returns false.
		if ((pointX > rectX) && (pointX < (rectX + rectW)) && (pointY > rectY) && (pointY < (rectY + rectH))) {
			return true;
		} else {
			return false;
		}

	}

}
