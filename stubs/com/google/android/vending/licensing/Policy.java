/*
 * Stand-in for Google Play's licensing library (LVL): only the members that this project calls.
 */
package com.google.android.vending.licensing;

public interface Policy
{
	int NOT_LICENSED = 1;
}
