package ui.feedback;

import android.content.res.Resources;

import cards.CardType;

/**
 * A card type offered on the feedback form's card number input: its title, its type, and the text shown
 * before the number (null for none).
 */
public class CardTypeItem {

	private final String title;
	private final CardType cardType;
	private final String prefix;

	public CardTypeItem(Resources resources, int titleRes, CardType cardType, String prefix) {
		this.title = resources.getString(titleRes);
		this.cardType = cardType;
		this.prefix = prefix;
	}

	public String getTitle() {
		return title;
	}

	public CardType getCardType() {
		return cardType;
	}

	public String getPrefix() {
		return prefix;
	}
}
