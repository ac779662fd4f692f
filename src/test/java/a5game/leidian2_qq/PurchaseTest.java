/*
 * Purchase and login-reward tests driven by screen taps on a 480x800 dp screen. The billing result
 * is set through WebNetInterface.SetSMSResult: code 1040 succeeds and the unpaid default fails.
 * Each test gets a new GameDriver, which starts on the hangar with the login reward still waiting.
 * state(), message() and closeMessage() read the current game state, read the open box's text and
 * dismiss a message. Tests check UserData, achievements and the current state after each purchase,
 * and some restart to confirm that the result was saved.
 */
package a5game.leidian2_qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.common.SmsSender;
import a5game.common.SmsSenderDelegate;
import a5game.leidian2.gamestate.BuyCrystalMessageBox;
import a5game.leidian2.gamestate.BuyMustMessageBox;
import a5game.leidian2.gamestate.GS_Game;
import a5game.leidian2.gamestate.GS_Peek;
import a5game.leidian2.gamestate.GS_Stage;
import a5game.leidian2.gamestate.GS_Update;
import a5game.leidian2.gamestate.GameState;
import a5game.leidian2.gamestate.UserData;

import com.tencent.webnet.WebNetInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Taps in screen pixels at 480x800. Hangar: 机甲 (120, 430), 必杀 (360, 430), 强化 (120, 530),
 * 出击 (360, 530). Buy boxes: 开启 (240, 618), X (444, 94), 否 (120, 632), 是 (360, 632).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PurchaseTest {

	private GameDriver d = new GameDriver();

	private GameState state() {
		return d.game.getCurGameState();
	}

	private String message() {
		return GameDriver.text(GameDriver.box());
	}

	private void closeMessage() {
		// Waits for the box to finish opening, taps its middle to close it, then waits for the
		// shrink.
		d.tick(5);
		d.tap(240, 400);
		d.tick(5);
	}

	@Test
	public void theLoginRewardComesOncePerDay() {
		// OK on the first day's reward grants 500 crystals to both gold and the total, and moves
		// loginIndex to 1.
		d.tap(240, 635);
		assertEquals(500, UserData.gameGold);
		assertEquals(500, UserData.gameGoldTotal);
		assertEquals(1, UserData.loginIndex);
		assertEquals("恭喜获得500个水晶", message());
		closeMessage();
		d.tap(120, 530);
		assertTrue(state() instanceof GS_Update);

		// After a restart no reward is given: gold and the index are unchanged, and the hangar
		// takes taps at once.
		d.restart();
		d.tick(2);
		assertEquals(500, UserData.gameGold);
		assertEquals(1, UserData.loginIndex);
		d.tap(120, 530);
		assertTrue(state() instanceof GS_Update);
	}

	@Test
	public void fromTheEighthDayOneWeightedRewardIsGiven() {
		// At index 7 the index is not advanced, and exactly one reward is picked.
		UserData.loginIndex = 7;
		d.tap(240, 635);
		int gold = UserData.gameGold;
		assertTrue(gold == 0 || gold >= 500 && gold <= 1000);
		// Counts the rewards: 1 for any gold, plus bombs, shields and lives, minus the 3 that
		// those counts add up to without a reward.
		assertEquals(1, (gold > 0 ? 1 : 0) + UserData.bombNum + UserData.transNum + UserData.planeHp - 3);
		assertEquals(7, UserData.loginIndex);
	}

	@Test
	public void buyingCrystals() {
		d.takeLoginAward();
		d.tap(120, 530);
		d.tap(120, 580);
		// 开启 then 否 leaves the box's static state at ST1.
		d.tap(240, 618);
		d.tap(120, 632);
		assertEquals(BuyCrystalMessageBox.ST1, GameDriver.field(null, BuyCrystalMessageBox.class, "state"));
		d.tap(240, 618);
		d.tap(360, 632);
		// With billing unpaid, the purchase fails and gold stays at the 500 from the login reward.
		assertEquals("购买失败", message());
		assertEquals(500, UserData.gameGold);
		closeMessage();

		d.tap(120, 580);
		// X closes the crystal box after one frame.
		d.tap(444, 94);
		d.tick(1);
		assertTrue(Utilities.isMessageClosed());

		WebNetInterface.SetSMSResult(1040);
		GameState update = state();
		d.tap(120, 580);
		d.tap(240, 618);
		d.tap(360, 632);
		// Success adds 10000 to both gold and the total, rebuilds the upgrade screen as a new
		// state and sets achievement 13, which is the one named for 10000 crystals in DataTest.
		assertEquals(10500, UserData.gameGold);
		assertEquals(10500, UserData.gameGoldTotal);
		assertTrue(state() instanceof GS_Update);
		assertNotSame(update, state());
		assertEquals("购买成功", message());
		assertTrue(UserData.bAchievements[13]);
		d.restart();
		// The bought gold survives a restart.
		assertEquals(10500, UserData.gameGold);
	}

	@Test
	public void buyingTheMustPack() {
		d.takeLoginAward();
		WebNetInterface.SetSMSResult(1040);
		// 必杀, then the pack's button and 是. Success moves into GS_Game at state 2 and adds one
		// bomb, one shield and 1000 crystals to the 500.
		d.tap(360, 430);
		d.tap(240, 670);
		d.tap(360, 632);
		assertTrue(state() instanceof GS_Game);
		assertEquals(2, state().getState());
		assertEquals(1500, UserData.gameGold);
		assertEquals(1, UserData.bombNum);
		assertEquals(1, UserData.transNum);
		assertTrue(UserData.bBuyMust);
		assertEquals("购买成功，恭喜您获得必杀、护盾和1000水晶", message());

		// Buying again over a stage keeps that stage current and moves it to state 2. After the
		// restart bombNum is 2, so both purchases were saved.
		GS_Stage stage = new GS_Stage();
		d.game.setGameState(stage);
		BuyMustMessageBox.setState(BuyMustMessageBox.ST1, BuyMustMessageBox.AST1);
		Utilities.showMessage(new BuyMustMessageBox());
		d.tap(240, 670);
		d.tap(360, 632);
		assertSame(stage, state());
		assertEquals(2, stage.getState());
		d.restart();
		assertEquals(2, UserData.bombNum);
	}

	@Test
	public void closingTheMustPackOnTheHangar() {
		d.takeLoginAward();
		UserData.curplaneId = 3;
		// 出击 enters GS_Game, and the next tap comes back to a new hangar.
		d.tap(360, 530);
		GameState game = state();
		d.tap(240, 590);
		GameState peek = state();
		assertTrue(peek instanceof GS_Peek);
		d.tap(360, 430);
		// 下一页 is hidden on the last page: a tap there does nothing
		d.tap(400, 660);
		// Closing the pack with X resets curplaneId from 3 to 0, rebuilds the hangar again and
		// leaves the earlier GS_Game at state 2.
		d.tap(444, 94);
		assertEquals(0, UserData.curplaneId);
		assertTrue(state() instanceof GS_Peek);
		assertNotSame(peek, state());
		assertEquals(2, game.getState());
		d.tick(1);
		assertTrue(Utilities.isMessageClosed());
	}

	@Test
	public void buyingTheRobot() {
		d.takeLoginAward();
		WebNetInterface.SetSMSResult(1040);
		GameState peek = state();
		// 机甲 opens the robot box, and 开启 then 是 buys it, selects plane 3 and sets achievement 8.
		d.tap(120, 430);
		d.tap(240, 618);
		d.tap(360, 632);
		assertTrue(UserData.bBuyRobot);
		assertEquals(3, UserData.curplaneId);
		assertTrue(state() instanceof GS_Peek);
		assertNotSame(peek, state());
		assertEquals("购买成功", message());
		assertTrue(UserData.bAchievements[8]);
		closeMessage();

		UserData.curplaneId = 0;
		// Once the robot is owned, 机甲 selects plane 3 directly without opening a box.
		d.tap(120, 430);
		assertEquals(3, UserData.curplaneId);
		assertTrue(Utilities.isMessageClosed());
	}

	@Test
	public void buyingAFullUpgrade() {
		d.takeLoginAward();
		d.tap(120, 530);
		// Starts from shield level 2 with one shield before buying the full shield upgrade at
		// (120, 490).
		UserData.transLevel = 2;
		UserData.transNum = 1;
		d.tap(120, 490);
		d.tap(240, 618);
		d.tap(360, 632);
		assertEquals("购买失败", message());
		assertEquals(2, UserData.transLevel);
		closeMessage();

		WebNetInterface.SetSMSResult(1040);
		d.tap(120, 490);
		d.tap(240, 618);
		d.tap(360, 632);
		// Success raises transLevel to 5 and the shields from 1 to 4, and sets achievements 19 and
		// 24 but not 26.
		assertEquals(5, UserData.transLevel);
		assertEquals(4, UserData.transNum);
		assertTrue(UserData.bAchievements[19] && UserData.bAchievements[24]);
		assertFalse(UserData.bAchievements[26]);
		assertEquals("购买成功", message());
		closeMessage();

		// With the other levels at 5, maxing the bomb level at (360, 490) sets achievements 25 and
		// 26.
		UserData.crystalLevel = UserData.wingmanLevel = UserData.planeLevel = UserData.ballisticLevel = 5;
		d.tap(360, 490);
		d.tap(240, 618);
		d.tap(360, 632);
		assertEquals(5, UserData.bombLevel);
		assertTrue(UserData.bAchievements[25] && UserData.bAchievements[26]);
	}

	@Test
	public void onlyCode1040IsASuccess() {
		final List<Boolean> results = new ArrayList<Boolean>();
		SmsSender.sharedInstance().setDelegate(new SmsSenderDelegate() {
			public void smsProcess(boolean bSuccess) {
				results.add(bSuccess);
			}

			public void smsCancel() {
			}
		});
		// The callback reports success to the delegate for 1040 and failure for 1041.
		SmsSender.sharedInstance().SendSMSCB(1040, "4123");
		SmsSender.sharedInstance().SendSMSCB(1041, "4123");
		assertEquals(List.of(true, false), results);
	}
}
