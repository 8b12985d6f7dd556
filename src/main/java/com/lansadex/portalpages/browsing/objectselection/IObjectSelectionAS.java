package com.lansadex.portalpages.browsing.objectselection;

/**
 * Implemented by spaces that host object selection. It supplies the banner and search prompt text
 * shown by the selector display pages.
 */
public interface IObjectSelectionAS
{
	/*  this interface provides methods accessed by the object selector dps. */
	

	/**
     * Returns the object banner text which is displayed at the top of object selection.
     * @return object banner text
     */	
	public String GetObjectBannerText();
    
	/**
	 * Returns the object search prompt.  This is the text displayed above the search results (when they exist)
	 */
	public String GetSearchPrompt();
	
	
    /**
     * This returns the title of the banner at the top of the object selection window.  ie. "Content"
     * @return banner title
     */
    public String GetObjectBannerTitle();
}
