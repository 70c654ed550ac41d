/*
 * Builds the view model list, adding GatedViewModelOne and then GatedViewModelTwo only when each
 * one's static isEnabled check passes, so the list may be empty.
 */
package providers;

import java.util.ArrayList;
import java.util.List;

import model.ViewModel;

public class ModuleList {

  static List<ViewModel> createModules() {
    List<ViewModel> vms = new ArrayList<>();
    if (GatedViewModelOne.isEnabled()) {
      vms.add(new GatedViewModelOne());
    }
    if (GatedViewModelTwo.isEnabled()) {
      vms.add(new GatedViewModelTwo());
    }
    return vms;
  }
}
