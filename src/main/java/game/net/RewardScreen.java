/*
 * Renders the rewards on offer as one line, and separately announces the reward that was won.
 */
package game.net;

import com.silvershield.onepiece.GameMidlet;

// The reward screen: the rewards on offer, and the one won.
public class RewardScreen {
    public static RewardScreen instance;
    public String title;
    /**
     * Starts empty, so a show before setRewards lists no items.
     */
    public Item[] rewards = new Item[0];
    public Item won;
    public byte special;

    public void setRewards(String title, Item[] rewards) {
        this.title = title;
        this.rewards = rewards;
    }

    public void show(Object display) {
        StringBuffer sb = new StringBuffer(title).append(':');
        for (int i = 0; i < rewards.length; i++) {
            // A reward without a name shows "?" and no count, as in "Chest: Gold x5 | ?".
            sb.append(i == 0 ? " " : " | ").append(rewards[i].name == null ? "?" : rewards[i].name + " x" + rewards[i].count);
        }
        GameMidlet.show("reward", sb.toString());
    }

    public void showReward(Item reward, byte special) {
        won = reward;
        this.special = special;
        // The reward must not be null, since its name and count build the message, and it is kept
        // in won together with the special byte.
        GameMidlet.show("reward", "You won " + reward.name + " x" + reward.count);
    }
}
