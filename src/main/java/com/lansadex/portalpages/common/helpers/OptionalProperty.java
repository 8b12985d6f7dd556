package com.lansadex.portalpages.common.helpers;

public class OptionalProperty extends PropertyValidator {
    protected PropertyValue m_parent=null;
    
    public OptionalProperty(PropertyValidatorOwner owner){
        super(owner);
    }
    public OptionalProperty(PropertyValidatorOwner owner, PropertyValue parentProperty){
        this(owner);
        m_parent = parentProperty;
    }
    /**
     * 
     * @param val property value
     */
    @Override
    public int validate(PropertyValue val){
        int result = super.validate(val);
        // We assume valid if empty
        if(result == VALIDSOFAR){
            if(val.empty()){
                if(m_parent == null){
                    result = VALID;
                } else if (m_parent.empty()) {    // if parent is optional as well, no problem
                    result = VALID;
                } else {    // parent is not optional and has a value so
                    SetInvalid(val, m_asOwner.GetString(56, "ptmsgs_portalcommonmsgs"));
                    result = INVALID;
                }
            }
        }
        return result;
    }
}
