/*
 * The pages of the signed-in home, one value per page the files name. A null destination is the
 * home itself with its bottom tabs; each part joins its pages in SignedInHomeContent.
 */
package com.galtator.www.account

enum class AccountTab {
    Chat, FirstChat, ChatGuide, RelationshipInsights, Create, ChartHistory, Archives, Profile, Picker,
    Membership, Memory, About, Account, Benefits, Feedback, RelationshipList, RelationshipCreate,
    RelationshipReport, RelationshipPicker, SidebarAsset, Subscriptions, Security, DeleteAccount, Spending,
    Settings, Pricing, Language, Guidance, Almanac, MyContent, History, CarePeople, Profiles, ProfileDetail,
    DiscoverSearch, ChartForm, AccountCenter, Invite, CreditHistory,
    ExploreAll, AllAssets, VisualPreview,
}
