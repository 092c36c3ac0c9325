/*
 * Carries one dhikr row's fields as public values, filled by the constructors or by setters that
 * return the value they store. A synchronized static registry, newInstance, hands out one shared
 * Dhikr per instance id. That id is kept apart from the database id in dhikrId.
 */
package com.lanronex.qibla.data.model;

import java.util.ArrayList;

public class Dhikr {
	/**
	 * The registry grows with each new instance id, and only newInstance adds to it, with nothing
	 * removed in this class. Lookups scan it linearly.
	 */
	private static ArrayList<Dhikr> instances = new ArrayList<Dhikr>();
	/**
	 * Separate from dhikrId. newInstance matches on this field and assigns it when it registers an instance.
	 */
	protected int id;

	public int dhikrId;
	public String dhikrTitle;
	public long dhikrDate;
	public int dhikrCount;
	public int dhikrCurrentCount;
	public int dhikrSetCount;
	public String dhikrRead;
	public String dhikrMeaning;
	public String dhikrArabic;


	public Dhikr() {}

	/**
	 * Leaves read, meaning and arabic null and dhikrSetCount at 0.
	 */
	public Dhikr(String title, long date, int count, int current_count) {
		this.dhikrTitle = title;
		this.dhikrDate = date;
		this.dhikrCount = count;
		this.dhikrCurrentCount = current_count;
	}

	public Dhikr(String title, long date, int count, int current_count, String read, String meaning, String arabic) {
		this.dhikrTitle = title;
		this.dhikrDate = date;
		this.dhikrCount = count;
		this.dhikrCurrentCount = current_count;
		this.dhikrRead = read;
		this.dhikrMeaning = meaning;
		this.dhikrArabic = arabic;
	}

	/**
	 * Returns the registered object whose id equals instanceId, so calling with 3 twice yields the
	 * same object. The lock stops two threads from registering two objects for one id.
	 */
	public synchronized static Dhikr newInstance(int instanceId) {
		for (Dhikr dhikr : instances) {
			if (dhikr.getId() == instanceId) {
				return dhikr;
			}
		}
		Dhikr dhikr = new Dhikr();
		dhikr.id = instanceId;
		instances.add(dhikr);
		return dhikr;
	}

	/**
	 * The setters return their argument, so a call can be used as an expression.
	 */
	public int setDhikrId(int id) {
		this.dhikrId = id;
		return id;
	}

	public String setDhikrTitle(String title) {
		this.dhikrTitle = title;
		return title;
	}

	public long setDhikrDate(long date) {
		this.dhikrDate = date;
		return date;
	}

	public int setDhikrCount(int count) {
		this.dhikrCount = count;
		return count;
	}

	public int setDhikrCurrentCount(int current_count) {
		this.dhikrCurrentCount = current_count;
		return current_count;
	}

	public String setDhikrRead(String read) {
		this.dhikrRead = read;
		return read;
	}

	public String setDhikrMeaning(String meaning) {
		this.dhikrMeaning = meaning;
		return meaning;
	}

	public String setDhikrArabic(String arabic) {
		this.dhikrArabic = arabic;
		return arabic;
	}

	public int setDhikrSetCount(int set_Count) {
		this.dhikrSetCount = set_Count;
		return set_Count;
	}

	public int getId() {
		return id;
	}
}
