/*
 * Builds the dependency panel shown for a property in the object editor. Init keeps a
 * CreatedHelper made from the owning activity space and the model. GetHTMLForDependencies then
 * uses it to write a success message naming the object and its parent folder. It next lists every
 * class the property is mapped to, each as a localized label from GetClassString. It ends with a
 * warning when the property is not searchable. All text comes from the "ptmsgs_portaladminmsgs"
 * string table through the owner.
 */
package com.lansadex.portalpages.admin.editors.property;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.server.IPTProperty;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class PropDependenciesView extends ObjDependenciesView {
	public static final String STR_MVC_CLASS_NAME = "PropDependencies";
	/**
	 * Create new instance of this class
	 */
	public Object Create(){	return new PropDependenciesView(); }
	/**
	 * Return the common name for this class
	 */
	public String GetName(){ return STR_MVC_CLASS_NAME;}
	/**
	* Initialization on creation
	* Sets up the helper used to build the dependency display
	*/
	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model,parent);
		// The cast means Init accepts only a PropModel; any other IModelRO fails here with a
		// ClassCastException. Until Init runs, m_chHelper stays null, so GetHTMLForDependencies
		// must not be called before it.
		m_chHelper = new CreatedHelper(parent,(PropModel)model);
	}
	/**
	 * Return the HTML for the dependency information for this object
	 */
	protected HTMLElementCollection GetHTMLForDependencies() {		
		HTMLElementCollection result = new HTMLElementCollection();
		// The success message is added first, so it heads the collection. It takes the object name
		// and parent folder path from the model seen as an ObjEditorModel.
		m_chHelper.displaySuccessMessage(result,m_asOwner.GetString(2220, "ptmsgs_portaladminmsgs"),((ObjEditorModel)m_model).GetObjectName(),((ObjEditorModel)m_model).GetParentFolderPath() );
		IPTProperty myProperty=(IPTProperty)((ObjEditorModel)m_model).GetObject();
		// searchable characteristic of the property
		int intSearchable=myProperty.GetCharacteristicsAsInt(2);
		int[] myMappings=myProperty.GetMappings();
		// A null or empty mapping array skips both the list and the searchable warning, leaving
		// only the success message in the result.
		if(null != myMappings && myMappings.length >0){
			// displayListRow is not given the collection, so beginList must run first to open the
			// list the rows belong to.
			m_chHelper.beginList(result);
			for(int i=0;i<myMappings.length;i++){
				// Rows follow array order, and duplicate IDs give duplicate rows. Example:
				// mappings {0, 5} add the labels from strings 2222 and 2226.
				m_chHelper.displayListRow(GetClassString(myMappings[i]));
			}
			// The warning comes after the rows and appears only when mappings exist and
			// characteristic 2 reads 0.
			if(0==intSearchable){
				m_chHelper.displayWarning(result,m_asOwner.GetString(2221, "ptmsgs_portaladminmsgs"));
			}
			
		}
		return result;		
	}
	/**
	 * Maps a class ID to its localized label from the message table. The IDs handled are sparse,
	 * such as 0, 2 to 8, 16 to 20 and up to 65536. String IDs mostly rise with the case values,
	 * but 46 uses 2650 and 47 uses 2254, so check each pairing rather than inferring it.
	 */
	private String GetClassString(int intClassID){
		String strTemp="";
		switch(intClassID){
			case 0:
				strTemp= m_asOwner.GetString(2222, "ptmsgs_portaladminmsgs");
				break;
			case 2:
				strTemp= m_asOwner.GetString(2224, "ptmsgs_portaladminmsgs");
				break;
			case 3:
				strTemp= m_asOwner.GetString(2225, "ptmsgs_portaladminmsgs");
				break;
			case 5:
				strTemp= m_asOwner.GetString(2226, "ptmsgs_portaladminmsgs");
				break;
			case 6:
				strTemp= m_asOwner.GetString(2227, "ptmsgs_portaladminmsgs");
				break;
			case 7:
				strTemp= m_asOwner.GetString(2228, "ptmsgs_portaladminmsgs");
				break;
			case 8:
				strTemp= m_asOwner.GetString(2229, "ptmsgs_portaladminmsgs");
				break;
			case 16:
				strTemp= m_asOwner.GetString(2230, "ptmsgs_portaladminmsgs");
				break;
			case 17:
				strTemp= m_asOwner.GetString(2231, "ptmsgs_portaladminmsgs");
				break;
			case 18:
				strTemp= m_asOwner.GetString(2232, "ptmsgs_portaladminmsgs");
				break;
			case 19:
				strTemp= m_asOwner.GetString(2233, "ptmsgs_portaladminmsgs");
				break;
			case 20:
				strTemp= m_asOwner.GetString(2234, "ptmsgs_portaladminmsgs");
				break;
			case 32:
				strTemp= m_asOwner.GetString(2235, "ptmsgs_portaladminmsgs");
				break;
			case 33:
				strTemp= m_asOwner.GetString(2236, "ptmsgs_portaladminmsgs");
				break;
			case 35:
				strTemp= m_asOwner.GetString(2237, "ptmsgs_portaladminmsgs");
				break;
			case 36:
				strTemp= m_asOwner.GetString(2238, "ptmsgs_portaladminmsgs");
				break;
			case 37:
				strTemp= m_asOwner.GetString(2239, "ptmsgs_portaladminmsgs");
				break;
			case 38:
				strTemp= m_asOwner.GetString(2240, "ptmsgs_portaladminmsgs");
				break;
			case 39:
				strTemp= m_asOwner.GetString(2241, "ptmsgs_portaladminmsgs");
				break;
			case 40:
				strTemp= m_asOwner.GetString(2242, "ptmsgs_portaladminmsgs");
				break;
			case 42:
				strTemp= m_asOwner.GetString(2243, "ptmsgs_portaladminmsgs");
				break;
			
			
			case 43:
				strTemp= m_asOwner.GetString(2244, "ptmsgs_portaladminmsgs");
				break;
			case 44:
				strTemp= m_asOwner.GetString(2245, "ptmsgs_portaladminmsgs");
				break;
			case 45:
				strTemp= m_asOwner.GetString(2246, "ptmsgs_portaladminmsgs");
				break;
			case 46:
				strTemp= m_asOwner.GetString(2650, "ptmsgs_portaladminmsgs");
				break;
			
			case 47:
				strTemp= m_asOwner.GetString(2254, "ptmsgs_portaladminmsgs");
				break;
			case 48:
				strTemp= m_asOwner.GetString(2248, "ptmsgs_portaladminmsgs");
				break;
			case 50:
				strTemp= m_asOwner.GetString(2249, "ptmsgs_portaladminmsgs");
				break;
			case 53:
				strTemp= m_asOwner.GetString(2250, "ptmsgs_portaladminmsgs");
				break;
			case 54:
				strTemp= m_asOwner.GetString(2251, "ptmsgs_portaladminmsgs");
				break;
			case 55:
				strTemp= m_asOwner.GetString(2252, "ptmsgs_portaladminmsgs");
				break;
			case 56:
				strTemp= m_asOwner.GetString(2253, "ptmsgs_portaladminmsgs");
				break;
			case 58:
				strTemp= m_asOwner.GetString(2255, "ptmsgs_portaladminmsgs");
				break;
			case 59:
				strTemp= m_asOwner.GetString(2256, "ptmsgs_portaladminmsgs");
				break;
			case 60:
				strTemp= m_asOwner.GetString(2257, "ptmsgs_portaladminmsgs");
				break;
			case 256:
				strTemp= m_asOwner.GetString(2258, "ptmsgs_portaladminmsgs");
				break;
			case 257:
				strTemp= m_asOwner.GetString(2259, "ptmsgs_portaladminmsgs");
				break;
			case 512:
				strTemp= m_asOwner.GetString(2260, "ptmsgs_portaladminmsgs");
				break;
			
			
				
			case 514:
				strTemp= m_asOwner.GetString(2262, "ptmsgs_portaladminmsgs");
				break;
			case 515:
				strTemp= m_asOwner.GetString(2263, "ptmsgs_portaladminmsgs");
				break;
			case 516:
				strTemp= m_asOwner.GetString(2264, "ptmsgs_portaladminmsgs");
				break;
			case 517:
				strTemp= m_asOwner.GetString(2265, "ptmsgs_portaladminmsgs");
				break;
			case 4096:
				strTemp= m_asOwner.GetString(2266, "ptmsgs_portaladminmsgs");
				break;
			case 4097:
				strTemp= m_asOwner.GetString(2267, "ptmsgs_portaladminmsgs");
				break;
			case 65536:
				strTemp= m_asOwner.GetString(2268, "ptmsgs_portaladminmsgs");
				break;
			
			
			// Any ID not listed above, such as 1 or a negative value, gets string 2223.
			default:
				strTemp= m_asOwner.GetString(2223, "ptmsgs_portaladminmsgs");
				break;			
			}
		
		
		return strTemp;		
	}
	/**
	 * Null until Init assigns it, and replaced on each call to Init.
	 */
	private CreatedHelper m_chHelper=null;
	
}
