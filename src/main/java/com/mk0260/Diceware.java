/*
 * Reads the bundled diceware.txt into a map from the text before the first tab to the rest of the
 * line, then writes ps passphrases of pl words each to the given file. Each word goes on its own
 * line and a blank line follows each passphrase. It returns true once everything is written; I/O
 * failures surface as IOException.
 */
package com.mk0260;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Diceware {
	private static int passlength;
	private static int passnumber;
		
	public static boolean execute(File file, int pl, int ps) throws IOException {
		passlength = pl;
		passnumber = ps;
		BufferedReader br = new BufferedReader(new InputStreamReader(Diceware.class.getResource("diceware.txt").openStream()));
		String str;
		String[] strbuf;
		HashMap<String, String> dices = new HashMap<>();
		str = br.readLine();
		while(str != null) {							 
			// The limit of 2 keeps any further tabs inside the word part.
			strbuf = str.split("\t", 2);
			dices.put(strbuf[0], strbuf[1]);
			str = br.readLine();
		}
		br.close();
		// FileWriter replaces the contents of an existing file.
		FileWriter fs = new FileWriter(file);
		BufferedWriter bs = new BufferedWriter(fs);
		Dice d = new Dice(dices);
		String[] words;
		for(int j = 0; j < passnumber; j++) {
			words = d.getWord(passlength);				
			for(int i = 0; i < passlength; i++) {
				bs.write(words[i]);
				bs.newLine();
			}
			bs.newLine();					
		}
		bs.close();
		return true;
	}
}
