/*
 * Fragment base with edit hooks: by default it is not editable and edit and done do nothing.
 */
package com.cyvora.manhua.base;

public abstract class EditableFragment extends BaseFragment {

    public void edit() {

    }

    public void done() {

    }

    public boolean isEditable() {
        return false;
    }
}
