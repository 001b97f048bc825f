/*
 * Holds application-wide settings as static fields with defaults, which readConfig overwrites from
 * GOAL.ini. The three style constants are the indices the dialog saves for the final-state style.
 */
package config;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Properties;

public class configuration {
	public static String stateNameInitial = "s";
	public static int ColorAndCycle   =      0;
	public static int ColorOnly      =      1;
	public static int CycleOnly      =      2;
	public static int finalType      =      ColorAndCycle;
	public static boolean disableConsole = false;
	public static boolean cautionDisplayed = false;
	
	public static void readConfig(){
		try {
			Properties props = new Properties();
			try (FileInputStream fis = new FileInputStream("GOAL.ini")) {
				props.load(fis);
			}
			// A missing key gives null here, and the NullPointerException is caught below; fields
			// set before it keep their new values, e.g. with only initChar present,
			// stateNameInitial changes and finalType does not.
			stateNameInitial = props.get("initChar").toString();
			finalType = Integer.parseInt(props.get("finalTypes").toString());
			if(props.get("showConsole").toString().equalsIgnoreCase("Yes")){
				disableConsole = false;
			} else {
				// Any showConsole value other than "Yes", in any letter case, disables the
				// console.
				disableConsole = true;
			}
		} catch (FileNotFoundException ex) {
			System.out.println("Configuration file \"GOAL.ini\" is not existed, using default configuration.");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
