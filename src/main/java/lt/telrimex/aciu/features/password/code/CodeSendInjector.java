package lt.telrimex.aciu.features.password.code;

/**
 * Injects the members of the code-source choice screen; called from CodeSendBaseFragment.inject at most once per
 * fragment.
 */
public interface CodeSendInjector {

  void injectCodeSendViewController(CodeSendViewController controller);
}
