/*
 * Keeps one shared, eagerly created list of Subarea objects for the whole app. Callers reach it
 * through getInstance and add entries, clear them all or remove one by index.
 */
package com.dalraro.control;

import java.util.ArrayList;
import java.util.List;

public class Program {
	private List<Subarea> programList=new ArrayList<Subarea>();
	private static Program single=new Program();
	
	private Program(){
		
	}
	
	public static Program getInstance(){
		return single;
	}
	public List<Subarea> getProgramList() {
		return programList;
	}
	public void addProgram(Subarea subarea) {
		this.programList.add(subarea);
	}
	
	public void removeProgram() {
		this.programList.clear();
	}
	
	public void deleteProgram(int location) {
		this.programList.remove(location);
	}
	
}
