package com.lansadex.portalpages.portlets.savedsearch.prefs;

/**
 * Interface for the SavSrchDisplayFieldsList
 * 
 * @see com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO
 *
 */	
public interface ISavSrchDisplayFieldsListModelRO
{
	/**
	 * 
	 * @param _iRowIndex - the row index of the item
	 * @return boolean - return true for rows, false for columns
	 */
	public boolean IsOrientationRow(int _iRowIndex);
}
