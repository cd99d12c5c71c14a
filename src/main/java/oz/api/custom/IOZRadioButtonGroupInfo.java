package oz.api.custom;

/**
 * A radio button group of a custom input UI: a list whose items can be hidden or disabled.
 */
public interface IOZRadioButtonGroupInfo extends IOZListItemInfo {

}
