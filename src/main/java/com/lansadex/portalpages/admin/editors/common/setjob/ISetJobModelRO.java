/*
 * Read-only admin flag and owner details that ObjectOwnerView reads from its model.
 */
package com.lansadex.portalpages.admin.editors.common.setjob;

public interface ISetJobModelRO {
	public boolean IsSysAdmin();

	public int GetOwnerID();
	public String GetOwnerName();
	public String GetOwnerTreeSpaceID();
}
