/*
 * Fragment base bound to the view contract; logout does nothing by default.
 */
package com.cyvora.manhua.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment implements BaseView {

    public void logout() {

    }
}
