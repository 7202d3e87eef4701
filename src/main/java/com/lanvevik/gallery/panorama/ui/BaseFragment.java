/*
 * Empty Fragment subclass that adds no behavior of its own.
 */
package com.lanvevik.gallery.panorama.ui;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

}
