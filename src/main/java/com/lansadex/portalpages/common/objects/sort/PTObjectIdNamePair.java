/*
 * Pairs an id with a path and a name, which starts null.
 */
package com.lansadex.portalpages.common.objects.sort;

public class PTObjectIdNamePair
{
	public int id;
	public String path;
	public String name;

	public PTObjectIdNamePair(int _id)
	{
		id = _id;
		name = null;
	}
}
