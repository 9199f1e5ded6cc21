package com.zalroro.contractors.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * Returns true only when endDate is strictly after startDate. Any parse failure returns false.
	 */
	public static boolean isDateAfter(String startDate,String endDate)
	{
		try
		{
			// A single M accepts one- or two-digit months, such as "2020-1-05".
			String myFormatString = "yyyy-M-dd";
			SimpleDateFormat df = new SimpleDateFormat(myFormatString);
			Date endingDate = df.parse(endDate);
			Date startingDate = df.parse(startDate);

			if (endingDate.after(startingDate))
			{
				return true;// If end date is after the start date
			} else
			{
				return false;// If end date is not after the start date
			}
		} catch (Exception pe)
		{
			return false;
		}
	}
}
