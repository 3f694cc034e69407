/*
 * Converts a progress count against a total into a whole percentage clamped to 0–100, e.g. 3 of 8
 * gives 37.
 */
package com.priritro.blinkingread.utils;

public final class ArrayAdapterHelper {
	
	public static int getProgress(int progress, int total) {
		int graphProgress = (int) (((float) progress * 100) / (float) total);
		
		if(graphProgress < 0) graphProgress = 0;
		else if(graphProgress > 100) graphProgress = 100;
		
		return graphProgress;
	}
	
}
