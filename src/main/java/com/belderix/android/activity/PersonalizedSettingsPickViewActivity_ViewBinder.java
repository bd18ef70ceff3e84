/*
 * Gives ButterKnife the binder for PersonalizedSettingsPickViewActivity, passing target, finder
 * and source to a new PersonalizedSettingsPickViewUnbinder and returning it.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalizedSettingsPickViewActivity_ViewBinder implements ViewBinder<PersonalizedSettingsPickViewActivity> {
  @Override public Unbinder bind(Finder finder, PersonalizedSettingsPickViewActivity target, Object source) {
    return new PersonalizedSettingsPickViewUnbinder<>(target, finder, source);
  }
}
