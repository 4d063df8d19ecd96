/*
 * Picks words by rolling a six-sided die five times, for example 3,5,1,4,2 giving key "35142", and
 * looking that key up in the map. The map is static, so each new Dice replaces the map used by
 * every instance.
 */
package com.mk0260;

import java.security.SecureRandom;
import java.util.HashMap;

public class Dice {
	
	private static final SecureRandom RANDOM = new SecureRandom();
	
	public static HashMap<String, String> dices;
	
	public Dice(HashMap<String, String> s) {
		dices = s;
	}
	
	public String[] getWord(int count) {
		String[] words = new String[count];
		for(int i = 0; i < count; i++) {
			// five dice rolls form the lookup key
			String key = "";
			for(int j = 0; j < 5; j++) {
				key += getDice();
			}
			// A key absent from the map stores null in that slot.
			words[i] = dices.get(key);
		}
		return words;
	}
	
	private String getDice() { 
		int dice = RANDOM.nextInt(6) + 1; 
		return Integer.toString(dice);		
	}

}
