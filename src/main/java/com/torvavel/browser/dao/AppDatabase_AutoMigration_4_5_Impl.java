/*
 * Moves the database from schema 4 to 5. It adds a SubscriptionStatus table keyed on primaryKey
 * plus product, and it rebuilds Chat to add isRunout (default 0) and status (default 1). The copy
 * runs before the drop, so old rows survive; the two new columns take their defaults, because the
 * INSERT does not list them.
 */
package com.torvavel.browser.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_4_5_Impl extends Migration {
  public AppDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `SubscriptionStatus` (`primaryKey` INTEGER NOT NULL, `subAlreadyOwned` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `product` TEXT NOT NULL, `purchaseToken` TEXT, `isAcknowledged` INTEGER NOT NULL, PRIMARY KEY(`primaryKey`, `product`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL, `self` INTEGER NOT NULL, `isBotTitle` INTEGER NOT NULL, `isRunout` INTEGER NOT NULL DEFAULT 0, `botGuide` TEXT, `status` INTEGER NOT NULL DEFAULT 1, `botId` INTEGER NOT NULL DEFAULT 1)");
    db.execSQL("INSERT INTO `_new_Chat` (`id`,`name`,`content`,`time`,`self`,`isBotTitle`,`botGuide`,`botId`) SELECT `id`,`name`,`content`,`time`,`self`,`isBotTitle`,`botGuide`,`botId` FROM `Chat`");
    db.execSQL("DROP TABLE `Chat`");
    db.execSQL("ALTER TABLE `_new_Chat` RENAME TO `Chat`");
  }
}
