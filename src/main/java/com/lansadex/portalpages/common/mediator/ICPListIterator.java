package com.lansadex.portalpages.common.mediator;

import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;

/**
* A mediator that iterates over the entries of a list.
*
*/
public interface ICPListIterator
{
	//Get the current entry.
	public Object GetEntry();

	//Get an entry by index
	public Object GetEntryAtIndex(int nIndex);

	//Get the list that the mediator is iterating over.
	public ICPListEntryIterator GetList();

	//move the iterator to the next item
	public boolean Next();

	//Set the maximum displayable length of the label
	public void SetLabelMaxLength(int nMax);

	/**
	 * Controls whether entries get image HTML. When it is off, templates have no third element.
	 */
	public void SetShowImages(boolean bShow);
}
