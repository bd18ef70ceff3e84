/*
 * Gives ButterKnife the binder for PersonalizedSettingsFlowTagActivity, passing target, finder and
 * source to a new PersonalizedSettingsFlowTagUnbinder and returning it.
 */
package com.belderix.android.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalizedSettingsFlowTagActivity_ViewBinder implements ViewBinder<PersonalizedSettingsFlowTagActivity> {
  @Override public Unbinder bind(Finder finder, PersonalizedSettingsFlowTagActivity target, Object source) {
    return new PersonalizedSettingsFlowTagUnbinder<>(target, finder, source);
  }
}
