/*
 * Status codes ERROR 0 and SUCCESS 1, held as mutable static fields.
 */
package com.example.zh_android.shere;

public class ShereState 
{
	public static int ERROR = 0;
	public static int SUCCESS = 1;

}
