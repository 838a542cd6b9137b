/*
 * Gathers filter criteria for presentation queries, and its Serializable fields hold one of two
 * shapes. The no-arg constructor fills them with maps and lists, which the put and add methods and
 * reset cast and modify. loadFromBundle replaces them with plain Strings read from a Bundle, and
 * toMap and toParams cast them to String. So a filter built from a Bundle should have
 * loadFromBundle called before toMap or toParams. toParams turns a loaded filter back into a
 * collection-style filter.
 */
package com.velnevio.mydefaultpname.presentations;

import android.os.Bundle;

import com.bumptech.glide.d_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class PresentationFilter 
{
	/**
	 * Holds a flag map from the no-arg constructor or the Bundle given to the other constructor;
	 * addFlag needs the former and loadFromBundle the latter.
	 */
	public final Cloneable bundle;
	
	/**
	 * Holds a map or list after the no-arg constructor, or a String or null after loadFromBundle.
	 */
	public Serializable courseName;
	public Serializable sessionId;
	public Serializable trackName;
	
	public Serializable presenterId;
	
	public Serializable fieldName;
	public Serializable fieldValue;
	
	public Serializable scheduleCode2;
	public Serializable scheduleCode3;
	public Serializable scheduleCodeApp;
	
	public String date;
	public int searchOption;
	public boolean multiField;
	
	/** A raw ORDER BY expression such as "city COLLATE NOCASE"; null leaves the order to the field list. */
	public String orderBy;
	/** Selects only the columns named through addScheduleCodes rather than whole rows. */
	public boolean unionAllSelect;
	/** Column to value: the column must be less than the value. */
	public Serializable lessThanParams = new HashMap<String, String>();
	/** Column to value: the column must be greater than the value. */
	public Serializable greaterThanParams = new HashMap<String, String>();
	/** At most this many rows; -1 for no limit. */
	public int limit = -1;
	
	
	public PresentationFilter() 
	{
		bundle = new HashMap<String, Boolean>();
		courseName = new HashMap<String, String>();
		sessionId = new HashMap<String, String>();
		trackName = new HashMap<String, List<String>>();
		presenterId = new HashMap<String, String>();
		fieldName = new HashMap<String, String>();
		fieldValue = new ArrayList<String>();
		scheduleCode2 = new ArrayList<String>();
		scheduleCode3 = new HashMap<String, String>();
		scheduleCodeApp = new HashMap<String, String>();
		date = null;
		searchOption = -1;
		multiField = false;
	}
	
	/**
	 * Clears the collections in place, so it works only while they still hold the collections set
	 * by the no-arg constructor. The bundle, orderBy, limit, unionAllSelect and the less-than and
	 * greater-than maps are left untouched.
	 */
	public void reset() 
	{
		((ArrayList<String>) fieldValue).clear();
		((ArrayList<String>) scheduleCode2).clear();
		((HashMap<String, List<String>>) trackName).clear();
		((HashMap) courseName).clear();
		((HashMap) sessionId).clear();
		((HashMap) presenterId).clear();
		((HashMap) fieldName).clear();
		((HashMap) scheduleCode3).clear();
		((HashMap) scheduleCodeApp).clear();
		
		date = null;
		searchOption = -1;
		multiField = false;
	}
	
	
	/**
	 * Appends in argument order and keeps duplicates.
	 */
	public void addScheduleCodes(String... parameters)
	{
		((ArrayList<String>) scheduleCode2).addAll(Arrays.asList(parameters));
	}
	
	
	public void addFlag(String flag)
	{
		((HashMap) bundle).put(flag, Boolean.TRUE);
	}
	
	
	/**
	 * Writes into the courseName map; a repeated param overwrites its earlier value.
	 */
	public void putParam(String param, String value)
	{
		((HashMap) courseName).put(param, value);
	}
	
	
	public void putListParam(String param, List<String> values)
	{
		((HashMap<String, List<String>>) trackName).put(param, values);
	}
	
	
	public void putPresenterParam(String param, String value)
	{
		((HashMap) presenterId).put(param, value);
	}
	
	public void putSessionParam(String param, String value)
	{
		((HashMap) sessionId).put(param, value);
	}
	
	public void putFieldParam(String param, String value)
	{
		((HashMap) fieldName).put(param, value);
	}
	
	public void addFieldValue(String value)
	{
		((ArrayList<String>) fieldValue).add(value);
	}
	
	
	/**
	 * The bundle must be a Bundle, so only a filter built with the Bundle constructor can call
	 * this. An empty Bundle returns with every field unchanged. A missing searchOption reads as 0,
	 * not the -1 the no-arg constructor sets, and missing string keys read as null.
	 */
	public void loadFromBundle() 
	{		
		final Bundle data = (Bundle) bundle;
		
		if (data.isEmpty()) 
		{
			return;
		}
		
		searchOption = data.getInt("searchOption", 0);
		date = data.getString("date");
		courseName = data.getString("courseName");
		sessionId = data.getString("sessionId");
		trackName = data.getString("trackName");
		presenterId = data.getString("presenterId");
		fieldName = data.getString("fieldName");
		fieldValue = data.getString("fieldValue");
		
		scheduleCode2 = data.getString("scheduleCode2");
		scheduleCode3 = data.getString("scheduleCode3");
		scheduleCodeApp = data.getString("scheduleCodeApp");
		data.getString("sessionName");
		multiField = data.getBoolean("isMultiField");
	}
	
	/**
	 * Leaves the criteria fields null and searchOption 0 until loadFromBundle runs. limit, orderBy
	 * and the less-than and greater-than maps still get their field initializers.
	 */
	public PresentationFilter(Bundle b) 
	{
		bundle = b;
	}
	
	
	/**
	 * Builds a column-to-value map from the String fields, adding each only when d_2.y accepts it.
	 * fieldName becomes the key for fieldValue; for example "city" and "Paris" add "city" mapped
	 * to "Paris". searchOption is not included.
	 */
	public HashMap toMap() 
	{
		HashMap fields = new HashMap(25);
		
		if (d_2.y(date)) 
		{
			fields.put("presentationDate", date);
		}
		
		if (d_2.y((String) trackName)) 
		{
			fields.put("trackName", (String) trackName);
		}
		
		if (d_2.y((String) courseName)) 
		{
			fields.put("courseName", (String) courseName);
		}
		
		if (d_2.y((String) sessionId)) 
		{
			fields.put("sessionID", (String) sessionId);
		}
		
		if (d_2.y((String) scheduleCodeApp)) 
		{
			fields.put("scheduleCodeApp", (String) scheduleCodeApp);
		}
		
		if (d_2.y((String) scheduleCode2)) 
		{
			fields.put("scheduleCode2", (String) scheduleCode2);
		}
		
		
		if (d_2.y((String) scheduleCode3)) 
		{
			fields.put("scheduleCode3", (String) scheduleCode3);
		}

		if (multiField) 
		{
			fields.put("isMultiField", "true");
		}
		
		if (d_2.y((String) fieldName)) 
		{
			fields.put((String) fieldName, (String) fieldValue);
		}
		return fields;
	}
	
	
	public PresentationFilter toParams() 
	{
		PresentationFilter params = new PresentationFilter();
		
		if (d_2.y((String) fieldName))
		{
			// A sessionName field goes into the general param map; any other field name goes into
			// the presenter map.
			if (((String) fieldName).equals("sessionName"))
			{
				params.putParam((String) fieldName, (String) fieldValue);
			}
			else
			{
				params.putPresenterParam((String) fieldName, (String) fieldValue);
			}
		}
		
		if (d_2.y(date)) 
		{
			params.putParam("presentationDate", date);
		}
		
		if (d_2.y((String) trackName)) 
		{
			params.putParam("trackName", (String) trackName);
		}
		
		if (d_2.y((String) courseName)) 
		{
			params.putParam("courseName", (String) courseName);
		}
		
		if (d_2.y((String) sessionId)) 
		{
			params.putParam("sessionID", (String) sessionId);
		}
		
		// Values joined with @@@ are split into lists
		
		if (d_2.y((String) scheduleCode2)) 
		{
			// "A@@@B" becomes the list [A, B] and a plain "A" stays a single param. "A@@@" becomes
			// [A], because String.split drops trailing empty strings.
			if (((String) scheduleCode2).contains("@@@"))
			{
				params.putListParam("scheduleCode2", Arrays.asList(((String) scheduleCode2).split("@@@")));
			}
			else
			{
				params.putParam("scheduleCode2", (String) scheduleCode2);
			}
		}
		
		if (d_2.y((String) scheduleCode3)) 
		{
			if (((String) scheduleCode3).contains("@@@"))
			{
				params.putListParam("scheduleCode3", Arrays.asList(((String) scheduleCode3).split("@@@")));
			}
			else
			{
				params.putParam("scheduleCode3", (String) scheduleCode3);
			}
		}
		
		if (d_2.y((String) scheduleCodeApp)) 
		{
			if (((String) scheduleCodeApp).contains("@@@"))
			{
				params.putListParam("scheduleCodeApp", Arrays.asList(((String) scheduleCodeApp).split("@@@")));
			}
			else
			{
				params.putParam("scheduleCodeApp", (String) scheduleCodeApp);
			}
		}
		return params;
	}
}
