package net.jalvovia.switchmap;

import net.jalvovia.request.HTTPMethod;

/**
 * Switch lookup table mapping POST, PATCH and PUT to their case indices.
 */
public final class WriteMethodMap 
{
	/**
	 * Indexed by HTTPMethod ordinal and sized from values(), so every constant has a slot. Methods
	 * not set below keep Java's default of 0, which no case uses, so they fall through to the
	 * default branch.
	 */
	public static final int[] $SwitchMap$net$http$request$HTTPMethod = new int[HTTPMethod.values().length];

	static
	{
		// Case numbers are only meaningful inside the switch this table serves. POST is 1 here but
		// 6 in AllMethodMap, so the two tables must not be swapped.
		$SwitchMap$net$http$request$HTTPMethod[HTTPMethod.POST.ordinal()] = 1;
		$SwitchMap$net$http$request$HTTPMethod[HTTPMethod.PATCH.ordinal()] = 2;
		$SwitchMap$net$http$request$HTTPMethod[HTTPMethod.PUT.ordinal()] = 3;
	}
}
