package com.lansadex.portalpages.common.documentlanguage;

/**
 * Read-only view of the card language plug-in model used by the view. The view expects each code
 * array and its name array to be parallel, with index i of one naming the language at index i of
 * the other. In the model, the language lists are only available after InitializePlugIn has run.
 */
public interface ICardLanguagePlugInModelRO {
    
    //////////////////////////// Public Methods ////////////////////////////
    /**
     * Get the list of all language codes.
     *
     * @return the list of language codes
    */
    public String[] GetAllLanguageCodes();
    
    /**
     * Get the list of all language labels.
     *
     * @return the list of language labels
    */
    public String[] GetAllLanguageNames();
    
    /**
     * Get the code of the language that should be preselected.
     * 
     * @return the code of language that should be preselected
     */ 
    public String GetCardLanguageCode(); 
    
    /**
     * Returns whether the language selection should include all languages or only the popular ones.
     * 
     * @return <b>true</b> if only the popular languages will be used and <b>false</b> otherwise
    */
    public boolean GetDisplayOnlyPopularLanguages();
    
    /**
     * Returns the instruction label associated with the plug-in.
     * 
     * @return the instruction label
    */
    public String GetInstructionLabel();
    
    /**
     * Get the list of all popular language codes.
     *
     * @return the list of popular language codes
    */
    public String[] GetPopularLanguageCodes();
    
    /**
     * Get the list of all popular language labels.
     *
     * @return the list of popular language labels
    */
    public String[] GetPopularLanguageNames();
    
    /*
     * Get the title of the view
     * 
     * @return The view title
     */
    public String GetViewTitle();
    
    /**
     * Returns whether or not an option for handling all languages should be included in the select options; defaults to false
     * 
     * @return <b>true</b> if the option is to be included, <b>false</b> otherwise.
     */
    public boolean IncludeAllLanguagesOption();    
}
