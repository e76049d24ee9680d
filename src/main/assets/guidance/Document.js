// Renders the payload the app hands over (renderDocument) and talks back on the port the app
// posts as "almanac-native": the boxes of the rows that scroll sideways, and any tapped action.
let nativePort = null;

window.addEventListener('message', (event) => {
  if (event.data === 'almanac-native' && event.ports.length > 0) {
    nativePort = event.ports[0];
    postRegions();
  }
});

function post(action, value) {
  if (nativePort) nativePort.postMessage(JSON.stringify({ action: action, value: value }));
}

function postRegions() {
  const boxes = Array.from(document.querySelectorAll('.row')).map((row) => {
    const r = row.getBoundingClientRect();
    return [r.left, r.top + window.scrollY, r.right, r.bottom + window.scrollY];
  });
  post('horizontalRegions', { width: document.documentElement.clientWidth, boxes: boxes });
}

function element(tag, className, text) {
  const node = document.createElement(tag);
  if (className) node.className = className;
  if (text !== undefined) node.textContent = text;
  return node;
}

function cells(entries) {
  const row = element('div', 'row');
  entries.forEach(([label, value, action]) => {
    const cell = element('div', 'cell');
    cell.appendChild(element('div', 'note', label));
    cell.appendChild(element('div', '', value));
    if (action) cell.addEventListener('click', () => post(action, value));
    row.appendChild(cell);
  });
  return row;
}

function renderDocument(payload) {
  const s = payload.strings || {};
  const t = (key) => s[key] || key;
  document.getElementById('faces').textContent = payload.fontFaces || '';
  document.body.style.color = payload.ink;
  document.body.style.fontSize = (16 * (payload.scale || 1)) + 'px';
  const main = document.querySelector('main');
  main.replaceChildren();
  const title = element('h1', '', payload.title || payload.dateKey);
  title.style.fontFamily = payload.headingFamily;
  title.style.fontWeight = payload.headingWeight;
  main.appendChild(title);
  if (payload.profile && payload.profile.nickname) main.appendChild(element('div', 'note', payload.profile.nickname));
  if (payload.avatar) main.appendChild(Object.assign(element('img'), { src: payload.avatar, width: 48 }));
  const meta = payload.dateMeta;
  if (meta) {
    main.appendChild(element('h3', '', t('pillars')));
    main.appendChild(cells(Object.entries(meta.cycles).map(([period, pillar]) => [t(period), pillar])));
    main.appendChild(element('h3', '', t('directions')));
    main.appendChild(cells(meta.directions.map((d) => [t(d.god), t(d.direction)])));
  }
  if (payload.isLoading) main.appendChild(element('p', 'note', t('loading')));
  if (payload.isUnavailable) main.appendChild(element('p', 'note', t('unavailable')));
  if (payload.loadFailed) main.appendChild(element('p', 'note', t('loadFailed')));
  const daily = payload.dailyData;
  if (daily) {
    main.appendChild(element('p', '', daily.wisdom));
    main.appendChild(cells([[t('day'), daily.dayPillar], [t('dayMaster'), daily.dayMaster], [t('tenGod'), daily.tenGod]]));
  }
  postRegions();
}
