package com.lansadex.portalpages.admin.editors.bestbets;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

/** 
 * Interface for get data of the control
 */
public interface IBestBetModelRO extends IEditorModelRO{


	
	/** Get number of items in editor
	 * 
	 * @return Number of targets in the editor
	 */
	public int GetNumTargets();

	/** Get the unique identifier of the object in the editor
	 * 
	 * @param nTargetNum Position of the target to return
	 * @return String representing the unique identifier of the object
	 */
	public String GetTargetId(int nTargetNum);
	/** Get the descriptive name of the object in the editor
	 * 
	 * @param nTargetNum Position of the target to return
	 * @return String representing the name of the object
	 */
	public String GetTargetName(int nTargetNum);
		
	/** Get the application the object in the editor targets
	 * 
	 * @param nTargetNum Position of the target to return
	 * @return String representing the app of the object
	 */
	public String GetTargetApp(int nTargetNum);
	
	/** Get maximum setupable targets
	 * 
	 * @return maximum setupable targets
	 */
	public int GetMaxTargets();
	
	
	/** Get string used to setup the default list of suggests
	 * 
	 * @return String used for the initial search
	 */
	public String GetSetupSearchString();
	
	/** Get most recent search term in the doxview control if any
	 * 
	 * @return String representing the most recent search term
	 */
	public String GetSearchString();

	
}
