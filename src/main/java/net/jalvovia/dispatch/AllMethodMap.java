/*
 * Maps each HTTPMethod constant, by its ordinal, to a case number from 1 to 8 in a table filled
 * once when the class initialises.
 */
package net.jalvovia.dispatch;

import net.jalvovia.request.HTTPMethod;

/**
 * Switch lookup table mapping every request method to its case index.
 */
public final class AllMethodMap 
{
	/**
	 * The array is sized from values(), so every ordinal is a valid index, and any method not set
	 * below keeps the int default 0.
	 */
	public static final int[] $SwitchMap$net$http$request$HTTPMethod = new int[HTTPMethod.values().length];

	static
	{
		$SwitchMap$net$http$request$HTTPMethod[HTTPMethod.GET.ordinal()] = 1;
		$SwitchMap$net$http$request$HTTPMethod[HTTPMethod.HEAD.ordinal()] = 2;
		$SwitchMap$net$http$request$HTTPMethod[HTTPMethod.OPTIONS.ordinal()] = 3;
		$SwitchMap$net$http$request$HTTPMethod[HTTPMethod.TRACE.ordinal()] = 4;
		$SwitchMap$net$http$request$HTTPMethod[HTTPMethod.DELETE.ordinal()] = 5;
		$SwitchMap$net$http$request$HTTPMethod[HTTPMethod.POST.ordinal()] = 6;
		$SwitchMap$net$http$request$HTTPMethod[HTTPMethod.PUT.ordinal()] = 7;
		$SwitchMap$net$http$request$HTTPMethod[HTTPMethod.PATCH.ordinal()] = 8;
	}
}
