package com.lansadex.portalpages.browsing.editors.dircommon.editdocumentproperty;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class EditCardPropRepostControl extends ExpListControl
{
	/**
	 * Class name used by the factory.
	 */
	static public final String STR_MVC_CLASS_NAME = "EditCardProp";

	public Object Create()
	{
		return new EditCardPropRepostControl();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Fire off an action based on the _nAction passed in. _htFormData
	 * contains all the form data, and can be used to FireAction some
	 * derivative event, if necessary.
	 * @param _nAction the action to perform, NOT the tag
	 * @param _htFormData the form data in table form. Keys are tags,
	 * values are data
	 */
	@Override
	public void PerformRepostAction(int _nAction
                                  , XPHashtable _htFormData
                                  )
	{
		// The base class handles the action first; only then does action 6 get the model-specific
		// step below.
		super.PerformRepostAction(_nAction, _htFormData);
    switch (_nAction)
    {
    // Action 6 runs when control comes back from a sub editor. m_model must be an
    // EditCardPropModel, or the cast throws.
    case 6:
      ((EditCardPropModel)m_model).DoTaskOnComeBackFromSubEditor();
      break;
    default:
    }
	}
}
