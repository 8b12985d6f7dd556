/*
 * Creates fresh instances of itself and reports its MVC name, but takes no action on any repost
 * command; the form values are read by the model's SaveSection instead.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.editor.EditorHelperRepostControl;

public class TypeSelectorRepostControl extends EditorHelperRepostControl
{
    
    public Object Create()
    {
        return new TypeSelectorRepostControl();
    }
    
    public static final String STR_MVC_CLASS_NAME = "TypeSelectorRepostControl";
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    
    @Override
    public void PerformRepostAction(int command, XPHashtable formData)
    {
    }
    
}
