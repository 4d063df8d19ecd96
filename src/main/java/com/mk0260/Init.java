/*
 * Keeps the last output path in diceware.ini in the working directory, reading and writing only
 * its first line.
 */
package com.mk0260;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Init {
	
	public static String initpath;
	
	public static void loadInit() throws IOException {
		File file = new File("diceware.ini");
		// With no file, initpath keeps its current value, which is null on a first start.
		if(!file.exists()) {
			return;
		}
		FileReader fs = new FileReader(file);
		BufferedReader bs = new BufferedReader(fs);
		initpath = bs.readLine();
		bs.close();
	}
	
	public static void saveInit() throws IOException {
		File file = new File("diceware.ini");
		FileWriter fs = new FileWriter(file);
		BufferedWriter bs = new BufferedWriter(fs);
		// The whole file is overwritten with just the path.
		bs.write(initpath);
		bs.close();
	}
}
