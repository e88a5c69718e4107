/*
 * Formats the current local time as 24-hour H:MM by adding 12 to the 12-hour field in the
 * afternoon; hours aren't zero-padded, so 3:07 PM gives "15:07".
 */
package com.calberio.util;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

	public static String formatCurrentTime(){
		Date date=new Date();
		 Calendar calendar = Calendar.getInstance();
		 calendar.setTime(date);
	     int min=calendar.get(Calendar.MINUTE);
	     int hour=calendar.get(Calendar.HOUR);
	     int amPm=calendar.get(Calendar.AM_PM);
	     if(amPm==Calendar.PM){
	    	 hour +=12;
	     }
	     String minStr=min<10?"0"+String.valueOf(min):String.valueOf(min);
	     return String.valueOf(hour)+":"+minStr;
	}

}
