/*
 * Groups untyped child entries with an orientation value. deleteSubarea always removes the entry
 * at index 1, so it throws unless the list holds at least two entries.
 */
package com.dalraro.control;

import java.util.ArrayList;
import java.util.List;

public class Subarea {
	private int orientation ;
	private List<Object> subareaList=new ArrayList<Object>();
	
	public List<Object> getSubareaList() {
		return subareaList;
	}
	
	public void addSubarea(Object object) {
		this.subareaList.add(object);
	}
	
	public void deleteSubarea() {
		subareaList.remove(1);
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	
}
