package com.lansadex.portalpages.portlets.userprofile.infrastructure;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPDateTime;

/**
 * Interface for table objects that represent the model for the table views.
 * <br>
 */
public interface IProfileTable 
{
    /**
     * Returns true when the table's content has changed after checkTime. Callers can use this to
     * tell whether views built from it are out of date.
     */
    public boolean hasBeenUpdatedSince(XPDateTime checkTime);

	/**
	 * Returns a string containing the description of the table.
	 * @return the description string.
 	 */
	public String GetDescription();
	
	/**
	 * Returns the header row of the table.
	 * @return the header row.
 	 */
	public IProfileRow GetHeaderRow();
	
	/**
	 * Returns an enumeration of the rows in the table from start to start+numToRetrieve-1.
	 * The rows must be sorted according to the column identified by sortOrder and
	 * returned in that column's sort direction.
	 * @param start the index to start from.
	 * @param sortOrder the sort order to apply;
	 * @param numToRetrieve the number of rows to retrieve.
	 * @return an IXPEnumerator enumeration of the rows.
	*/
	public IXPEnumerator GetProfileRows(int start, String sortOrder, int numToRetrieve);
	
	/**
	  * Gets the number of rows in the table

	  * @return the number of rows in the table.
	  */
	public int GetNumProfileRows();
	
	/**
	 * Returns the title for the view.
	 * @return the title string.
 	 */
	public String GetTitle();
}
